#!/usr/bin/env bash
# Run by Maven (phase initialize): copies src/main/java to target/app-src and src/test/java to target/test-src, less the
# files that tools/excluded.txt lists (sources that don't compile yet: a path under src/main/java or src/test/java, then
# the reason). kotlinc and javac read the copies.
# target/classes is emptied too, so that no class of a file now left out lingers (android-res.sh unzips the AARs again).
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/app-src target/test-src target/classes && mkdir -p target/app-src target/test-src
cp -rp src/main/java/. target/app-src/ && cp -rp src/test/java/. target/test-src/
{ grep -v '^#' tools/excluded.txt || true; } | awk 'NF {print "target/app-src/" $1; print "target/test-src/" $1}' | xargs -r rm -f
