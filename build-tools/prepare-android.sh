#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven lists (classes into target/classes, test-only
# ones into target/test-classes), makes R with Debian's aapt for the app and every R package the code
# names, packs the resource apk and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar $T/generated-sources/r
stamp=$T/aar/.done
unpack() { # $1 aar, $2 classes dir
  local n; n=$(basename "$1" .aar); local d=$T/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$1" -d "$d"
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      python3 build-tools/fix-aar-res.py "$d/res"
    fi
  fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || true; done
}
if [ ! -f $stamp ] || [ $T/aars-main.txt -nt $stamp ]; then
  for a in $(tr ':' ' ' < $T/aars-main.txt); do unpack "$a" $T/classes; done
  for a in $(tr ':' ' ' < $T/aars-test.txt); do grep -qF "$a" $T/aars-main.txt || unpack "$a" $T/test-classes; done
  rm -f $T/classes/module-info.class $T/test-classes/module-info.class
  touch $stamp
fi

# The android attrs newer than Debian's framework-res (API 29) that the AARs use: a small second
# "android" package holding each with its real id, passed to aapt before framework-res.
EXT=$T/android-ext.apk
if [ ! -f $EXT ]; then
  ALL=$(find "${MAVEN_REPO:-$HOME/.m2/repository}/org/robolectric/android-all/15-robolectric-14663667-2" -name 'android-all-*.jar' | head -1)
  python3 build-tools/android-ext.py "$ALL" "$FW" $T/android-ext
  aapt package -f -x -M $T/android-ext/AndroidManifest.xml -S $T/android-ext/res -F $EXT
fi

# R: aapt makes the app package's R over one resource set; every other R package the code or an AAR
# names gets a class that inherits it (same ids, one copy of the constants).
PKGS=$(cat build-tools/r-packages.txt)
RES_ARGS=()
for d in $T/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    [ -s "$d/R.txt" ] && PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
R=$T/generated-sources/r
rm -rf $R; mkdir -p $R
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  -I $EXT -I "$FW" "${ASSETS[@]}" -J $R -F $T/resources.ap_ 2> >(grep -v "ResourceType W" >&2)
MAIN=$R/com/dramerio/bulter/R.java
perl -0777 -i -pe 's{/\*.*?\*/}{}gs; s/^public final class R /public class R /m; s/public static final class/public static class/g' $MAIN
NESTED=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' $MAIN)
for p in $PKGS; do
  d=$R/${p//.//}; mkdir -p $d
  { printf 'package %s;\n\npublic final class R {\n' "$p"
    for n in $NESTED; do printf '    public static final class %s extends com.dramerio.bulter.R.%s {\n    }\n' $n $n; done
    printf '}\n'; } > $d/R.java
done
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.dramerio.bulter
P
