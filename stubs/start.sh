#!/usr/bin/env bash
# The start: starts the game server stand-in (unless one is listening on the configured address) and then
# LoginActivity in Robolectric, logging in as $1 with password $2, and prints what the hall shows.
set -e
cd "$(dirname "$0")/.."
setting() { sed -n "s:.*name=\"$1\">\(.*\)</string>.*:\1:p" src/main/res/values/strings.xml; }
host=$(setting server_host)
port=$(setting server_port)
mvn -B -ntp -q test-compile
if ! (exec 3<>"/dev/tcp/$host/$port") 2>/dev/null; then
	mvn -B -ntp -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
	nohup java -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" server.GameServer "$port" > target/server.log 2>&1 &
	sleep 2
fi
mvn -B -ntp test -Dtest=StartHall -Daccount="$1" -Dpassword="$2" | grep -E '^(hall|login|Tests run|BUILD)'
