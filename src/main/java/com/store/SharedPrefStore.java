/*
 * Wrapper over private SharedPreferences that stores every value as its String.valueOf text in the
 * named file.
 */
package com.store;

import android.content.Context;

public class SharedPrefStore {
	Context context;

	public SharedPrefStore(Context context) {
		this.context = context;
	}

	public void save(String key, Object value, String file) {
		// commit writes synchronously, so the value is stored when save returns.
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, String.valueOf(value)).commit();
	}

	public String read(String key, String defValue, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
	}
}
