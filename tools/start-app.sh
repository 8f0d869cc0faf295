#!/bin/bash
# Starts the backend stand-in (stubs/server) as its own process, launches the app under Robolectric from the
# manifest's MAIN/LAUNCHER intent (src/test/java/com/jalneno/customerapp/StartApp.java), prints what the screen
# shows, then stops the stand-in. Needs root (port 443) and: apt-get install -y aapt android-framework-res
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile
mkdir -p target/standin
java stubs/server/src/main/java/standin/BackendStandIn.java target/standin/standin.p12 443 \
    stubs/server/psychics.json target/standin/standin.pid > target/standin/standin.log 2>&1 &
trap 'kill "$(cat target/standin/standin.pid 2>/dev/null)" 2>/dev/null || true' EXIT
for i in $(seq 1 100); do [ -s target/standin/standin.pid ] && break; sleep 0.2; done
mvn -B -q surefire:test -Dtest=StartApp -DfailIfNoTests=false
