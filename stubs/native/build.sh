#!/usr/bin/env bash
# Builds the native stand-ins (see each .c file's first comment) into OUTDIR as
# lib<name>.so, for loading through -Djava.library.path=OUTDIR.
# Usage: stubs/native/build.sh OUTDIR   (needs gcc and a JDK: JAVA_HOME or javac on PATH)
set -euo pipefail
OUT=${1:?usage: build.sh OUTDIR}
SRC=$(cd "$(dirname "$0")" && pwd)
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$OUT"
build() { gcc -shared -fPIC -O2 -Wall -pthread -I"$JH/include" -I"$JH/include/linux" -o "$OUT/lib$1.so" "$SRC/$2"; }
build ijkffmpeg ijkffmpeg.c
build faac faac.c
build AYClient_SDK_Android ayclient_sdk.c
build Dramerio_Push dramerio_push.c
build ulu_net ulu_net.c
build AACEncoder aacencoder.c
