#!/usr/bin/env bash
# Starts the app: builds the backend stand-in and starts it on this machine's loopback address (port 8080, which the
# app's server settings name), then runs the app under Robolectric (PurpleApplication, MainActivity from its launcher
# intent, the optional link as the intent's data) and writes what each screen it reaches shows to target/start/.
set -euo pipefail
cd "$(dirname "$0")/.."
link="${1:-}"
(cd stubs/backend && mvn -B -q package)
java -cp 'stubs/backend/target/backend-stub.jar:stubs/backend/target/lib/*' backendstub.BackendServer 8080 &
backend=$!
trap 'kill "$backend"' EXIT
for _ in $(seq 100); do (exec 3<>/dev/tcp/127.0.0.1/8080) 2>/dev/null && break; sleep 0.2; done
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.link="$link"
echo "What the app showed: target/start/"
