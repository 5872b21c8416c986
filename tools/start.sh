#!/usr/bin/env bash
# The app's start command: bash tools/start.sh [DATA_FILE]
# Builds the app, then runs the Robolectric "start" class (src/test/java/.../start/StartApp.kt): the
# local server (stubs/server) on DATA_FILE (default stubs/data/sample.json), the cached environment
# configuration pointing every service URL at it, DriverApp and the launcher activity from the
# manifest, and a PNG of the screen in target/start.png.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$(pwd)
DATA=$(realpath "${1:-stubs/data/sample.json}")
mkdir -p "$ROOT/target"
OFFLINE=""
[ -d "$HOME/.m2/repository/org/robolectric/robolectric" ] && OFFLINE="-o"
mvn -B $OFFLINE -pl app -am package \
  -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.data="$DATA" -Dstart.png="$ROOT/target/start.png"
echo "screen: $ROOT/target/start.png"
