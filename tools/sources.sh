#!/usr/bin/env bash
# Run by Maven (phase initialize): copies src/main/java to target/app-src, less the files that tools/excluded.txt lists
# (sources that don't compile yet: a path under src/main/java, then the reason). Both kotlinc and javac read the copy.
# target/classes is emptied too, so that no class of a file now left out lingers (android-res.sh unzips the AARs again).
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=target/app-src
rm -rf $OUT target/classes && mkdir -p $OUT && cp -rp src/main/java/. $OUT/
{ grep -v '^#' tools/excluded.txt || true; } | awk 'NF {print "'$OUT'/" $1}' | xargs -r rm -f
