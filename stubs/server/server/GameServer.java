/*
 * Stand-in for the game server (the real one is not available here). It answers every request of the
 * client from its own state: accounts made by register or at the first login, passwords checked, coins
 * and a safe box, rooms with door sills for game ids 12, 7 and 44, a table with three robot seats and a
 * game over after handMs, the cigarette info at the table, match sign-up, rewards of orders the billing
 * stand-in took, reconnect, the arena config over HTTP and the arena port (its greeting and the account's
 * coin). Frames as com.util.ByteUtil encodes them.
 * Start: java -cp <test class path> server.GameServer <port>
 */
package server;

import com.data.GameMessage;
import com.sun.net.httpserver.HttpServer;
import com.util.ByteUtil;

import billing.BillingActivity;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
	static final String[] ROOMS = { "新手场", "初级场", "高级场" };
	static final long[] SILLS = { 0, 1000, 50000 };
	static final long[] EXCHANGE_COSTS = { 20000, 100000 };
	static final long BONUS = 2000;
	static final long PENALTY = 200;
	static final int CIGARETTE_PRICE = 100;

	public final Map<String, Account> accounts = new ConcurrentHashMap<>();
	public final List<Short> received = new CopyOnWriteArrayList<>();
	public volatile long handMs = 3000;
	// while true requests are read but not answered
	public volatile boolean mute;
	final List<Client> clients = new CopyOnWriteArrayList<>();
	final ServerSocket main = new ServerSocket();
	final ServerSocket arena = new ServerSocket(0);
	final HttpServer http = HttpServer.create(new InetSocketAddress(0), 0);
	final Random random = new Random();
	int nextUid = 1000;
	int nextTable = 1;

	public static class Account {
		public String name;
		public String pwd;
		public String nickname;
		public long coin = 5000;
		public long bank;
		public int uid;
		public int token;
		public boolean signed;
	}

	public GameServer(int port) throws IOException {
		main.setReuseAddress(true);
		main.bind(new InetSocketAddress(port));
		http.createContext("/arena.xml", exchange -> {
			String host = exchange.getLocalAddress().getAddress().getHostAddress();
			byte[] body = ("<arena enabled=\"1\" host=\"" + host + "\" port=\"" + arena.getLocalPort() + "\"/>").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		accept(main);
		accept(arena);
	}

	public static void main(String[] args) throws IOException {
		new GameServer(Integer.parseInt(args[0]));
		System.out.println("game server stand-in listening on " + args[0]);
	}

	void accept(ServerSocket server) {
		new Thread(() -> {
			try {
				while (true) {
					new Client(server.accept(), server == arena).start();
				}
			} catch (IOException e) {
				System.out.println("stand-in stopped accepting: " + e);
			}
		}).start();
	}

	// drops every client connection; the server goes on listening
	public void dropClients() throws IOException {
		for (Client client : clients) {
			client.socket.close();
		}
	}

	public void close() throws IOException {
		main.close();
		arena.close();
		http.stop(0);
		dropClients();
	}

	synchronized Account account(String name, String pwd) {
		Account account = accounts.get(name);
		if (account == null) {
			account = new Account();
			account.name = name;
			account.nickname = name;
			account.pwd = pwd;
			account.uid = nextUid++;
			accounts.put(name, account);
		}
		return account;
	}

	class Client extends Thread {
		final Socket socket;
		final boolean arenaPort;
		Account account;
		volatile int table;
		volatile boolean playing;
		int room = -1;

		Client(Socket socket, boolean arenaPort) {
			this.socket = socket;
			this.arenaPort = arenaPort;
		}

		@Override
		public void run() {
			clients.add(this);
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				byte[] frame = new byte[ByteUtil.FRAME_LENGTH];
				while (true) {
					in.readFully(frame);
					GameMessage msg = ByteUtil.decode(frame);
					received.add(msg.cmd);
					System.out.println("stand-in received " + msg.cmd + (account == null ? "" : " from " + account.name));
					if (!mute) {
						handle(msg);
					}
				}
			} catch (IOException e) {
				table = 0;
				clients.remove(this);
			}
		}

		synchronized void send(int cmd, int valueA, int valueB, byte[] data, int num) throws IOException {
			GameMessage msg = new GameMessage();
			msg.padding = -1;
			msg.cmd = (short) cmd;
			msg.valueA = valueA;
			msg.valueB = valueB;
			msg.data = data;
			msg.num = num;
			socket.getOutputStream().write(ByteUtil.encode(msg));
		}

		void text(int cmd, int valueA, int valueB, String text) throws IOException {
			byte[] data = new byte[256];
			ByteUtil.writeString(data, 0, text, 100);
			send(cmd, valueA, valueB, data, 0);
		}

		void sendLong(int cmd, int valueA, int valueB, long value) throws IOException {
			send(cmd, valueA, valueB, ByteUtil.writeLong(new byte[256], 0, value), 0);
		}

		void sendCoin() throws IOException {
			sendLong(849, 1, 1, account.coin);
		}

		// 849 kind 5: data[8] 1 when the coin is low enough for the bonus
		void sendBonus() throws IOException {
			byte[] data = ByteUtil.writeLong(new byte[256], 0, BONUS);
			data[8] = (byte) (account.coin < SILLS[1] ? 1 : 0);
			send(849, 5, 0, data, 0);
		}

		void handle(GameMessage msg) throws IOException {
			String name = ByteUtil.readString(msg.data, 0, 32);
			String pwd = ByteUtil.readString(msg.data, 32, 32);
			Account a = account;
			switch (msg.cmd) {
				case 770:
					boolean made = !accounts.containsKey(name);
					account(name, pwd);
					send(771, made ? 1 : 2, 0, new byte[256], 0);
					break;
				case 832:
					login(account(name, pwd), pwd);
					break;
				case 836:
					rooms(msg.valueA);
					break;
				case 838:
					sit(msg.valueA, msg.valueB);
					break;
				case 839:
					send(839, 0, 0, new byte[256], 0);
					break;
				case 848:
					if (playing) {
						a.coin = Math.max(0, a.coin - PENALTY);
						sendCoin();
					}
					table = 0;
					room = -1;
					playing = false;
					send(848, 1, 0, new byte[256], 0);
					break;
				case 850:
					a.signed = msg.valueA == 1;
					if (a.signed) {
						send(850, (int) accounts.values().stream().filter(x -> x.signed).count(), 1, new byte[256], 0);
					} else {
						text(850, 0, 2, "已退出比赛");
					}
					break;
				case 854:
					long paid = BillingActivity.collect(a.name);
					a.coin += paid;
					sendLong(854, paid > 0 ? 1 : 0, 0, paid);
					if (paid > 0) {
						sendCoin();
					}
					break;
				case 860:
					long amount = ByteUtil.toLong(msg.data, 4);
					long from = msg.valueA == 1 ? a.coin : a.bank;
					if (amount > 0 && amount <= from) {
						a.coin += msg.valueA == 1 ? -amount : amount;
						a.bank += msg.valueA == 1 ? amount : -amount;
						sendCoin();
						text(840, 0, 0, "操作成功,保险柜余额:" + a.bank);
					} else {
						text(840, 0, 0, "金币不足,操作失败");
					}
					break;
				case 861:
					long cost = EXCHANGE_COSTS[msg.valueA];
					if (a.coin >= cost) {
						a.coin -= cost;
						sendCoin();
						text(840, 0, 0, "兑换成功,消耗" + cost + "金币");
					} else {
						text(840, 0, 0, "金币不足,兑换失败");
					}
					break;
				case 862:
					System.out.println("feedback from " + a.name + ": " + ByteUtil.readString(msg.data, 4, 200));
					text(840, 0, 0, "感谢您的反馈!");
					break;
				case 863:
					if (a.coin < SILLS[1]) {
						a.coin += BONUS;
						sendCoin();
					}
					sendBonus();
					break;
				case 864:
					reconnect(msg.valueA, ByteUtil.toInt(msg.data, 0), ByteUtil.readShort(msg.data, 4));
					break;
				case 865:
					a.nickname = ByteUtil.readString(msg.data, 4, 32);
					String newPwd = ByteUtil.readString(msg.data, 36, 32);
					a.pwd = newPwd.isEmpty() ? a.pwd : newPwd;
					text(840, 0, 0, "修改成功,昵称:" + a.nickname);
					break;
			}
		}

		void login(Account a, String pwd) throws IOException {
			if (!a.pwd.equals(pwd)) {
				if (!arenaPort) {
					text(833, 2, 0, "密码错误,请重新输入");
				}
				return;
			}
			account = a;
			if (arenaPort) {
				text(850, 0, 0, "竞技场已连接");
				sendCoin();
				return;
			}
			a.token = 1 + random.nextInt(Integer.MAX_VALUE - 1);
			String host = socket.getLocalAddress().getHostAddress();
			text(869, 0, 1, "http://" + host + ":" + http.getAddress().getPort() + "/arena.xml");
			text(869, 1, 2, "");
			byte[] data = new byte[256];
			ByteUtil.writeInt(data, 0, a.token);
			ByteUtil.writeString(data, 32, a.nickname, 32);
			ByteUtil.writeLong(data, 64, a.coin);
			data[85] = 1;
			data[100] = 1;
			send(833, 1, a.uid, data, 0);
			sendBonus();
		}

		// pages of two rooms; num = pages still to come
		void rooms(int gameId) throws IOException {
			for (int page = 0; page < 2; page++) {
				byte[] data = new byte[256];
				int count = 0;
				for (int i = page * 2; i < Math.min(ROOMS.length, page * 2 + 2); i++, count++) {
					int roomId = gameId * 100 + i;
					ByteUtil.writeString(data, count * 28, ROOMS[i], 16);
					ByteUtil.writeInt(data, count * 28 + 16, roomId);
					ByteUtil.writeInt(data, count * 28 + 20, (int) clients.stream().filter(c -> c.room == roomId).count());
					ByteUtil.writeInt(data, count * 28 + 24, (int) SILLS[i]);
				}
				send(836, count, gameId, data, 1 - page);
			}
		}

		void sit(int roomId, int gameId) throws IOException {
			long sill = SILLS[roomId % 100];
			if (account.coin < sill) {
				text(838, 2, gameId, "您的金币不足" + sill + ",无法进入该房间");
				return;
			}
			room = roomId;
			synchronized (GameServer.this) {
				table = nextTable++;
			}
			send(838, 1, gameId, new byte[256], 0);
			int current = table;
			new Thread(() -> {
				try {
					play(current, sill);
				} catch (Exception e) {
					System.out.println("table " + current + " closed: " + e);
				}
			}).start();
		}

		// the player and three robots; one hand, the winner takes the stake of the others
		void play(int current, long sill) throws Exception {
			byte[] seats = new byte[256];
			for (int i = 0; i < 4; i++) {
				ByteUtil.writeString(seats, i * 40, i == 0 ? account.nickname : "机器人" + i, 32);
				ByteUtil.writeLong(seats, i * 40 + 32, i == 0 ? account.coin : 10000);
			}
			send(900, current, 0, seats, 0);
			Thread.sleep(500);
			if (table != current) {
				return;
			}
			playing = true;
			send(901, current, 0, new byte[256], 0);
			// 904: the cigarette price, the player's coin and how many it buys
			byte[] cigarette = ByteUtil.writeLong(new byte[256], 0, account.coin);
			send(904, CIGARETTE_PRICE, 0, ByteUtil.writeLong(cigarette, 8, account.coin / CIGARETTE_PRICE), 0);
			Thread.sleep(handMs);
			if (table != current) {
				return;
			}
			playing = false;
			int winner = random.nextInt(4);
			long stake = Math.max(100, sill / 10);
			byte[] result = new byte[256];
			for (int i = 0; i < 4; i++) {
				ByteUtil.writeLong(result, i * 8, i == winner ? 3 * stake : -stake);
			}
			account.coin = Math.max(0, account.coin + (winner == 0 ? 3 * stake : -stake));
			send(902, winner, 0, result, 0);
			sendCoin();
			if (account.coin < sill) {
				table = 0;
				room = -1;
				send(903, current, 0, new byte[256], 0);
			}
		}

		void reconnect(int uid, int token, short lastIndex) throws IOException {
			for (Account a : accounts.values()) {
				if (a.uid == uid && a.token == token) {
					account = a;
					byte[] data = ByteUtil.writeInt(new byte[256], 0, token);
					data[4] = (byte) lastIndex;
					data[5] = (byte) (lastIndex >> 8);
					send(837, 1, uid, data, 0);
					return;
				}
			}
			text(837, 2, 0, "重连验证失败,请重新登陆");
		}
	}
}
