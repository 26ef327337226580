#!/bin/bash
# Called by Maven (maven-antrun-plugin, phase generate-sources):
#   android-prep.sh BASEDIR TARGETDIR PACKAGE DATABINDING_CLASSPATH
# 0. copies src/main/java and the library stand-ins of stubs/ (not stubs/server) to
#    TARGETDIR/src-main, which the compilers read;
# 1. unpacks the AARs that maven-dependency-plugin copied to TARGETDIR/aar; their classes.jar (+ libs/*.jar)
#    go into TARGETDIR/classes, which every later compiler and surefire have on the class path;
# 2. rewrites AAR (and app) res/ so that AAPT1 (Debian's aapt, Android 10) accepts it;
# 3. data binding: strips <layout>/<data>/@{} from the app layouts, writes layout-info files and the
#    V2 base binding classes (tools/DataBindingPrep.java, run on databinding-compiler-common);
# 4. aapt: R.java for the app package and every library package (same ids), the resource APK;
# 5. Robolectric's test_config.properties.
set -euo pipefail
BASE=$1; T=$2; PKG=$3; DBCP=$4
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ] || ! command -v unzip >/dev/null; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res unzip
fi

SRC=$T/src-main
rm -rf "$SRC"; mkdir -p "$SRC"
cp -r "$BASE/src/main/java/." "$SRC/"
shopt -s nullglob
for d in "$BASE"/stubs/*/; do
  [ "$(basename "$d")" = server ] || cp -r "$d." "$SRC/"
done

U=$T/aar-unpacked; DB=$T/databinding
rm -rf "$U" "$T/res-app" "$T/generated-sources/aapt" "$T/generated-sources/databinding" "$DB"
mkdir -p "$U" "$T/classes" "$DB/dep-artifacts" "$T/generated-sources/aapt"
RES=(); PKGS=()
for f in "$T"/aar/*.aar; do
  n=$(basename "$f" .aar); d=$U/$n
  unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/MANIFEST.MF' >/dev/null
  done
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p;s/^ *package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -s "$d/R.txt" ] && PKGS+=("$p")   # only libraries whose code has an R class
  [ -d "$d/data-binding" ] && cp "$d"/data-binding/* "$DB/dep-artifacts/"
done

# AAPT1 (framework-res.apk of API 29) rejects some things AAPT2-era resources contain
aapt1_compat() {
  local r=$1
  rm -rf "$r"/*-v3[0-9]* "$r"/*-v[4-9][0-9]*              # API 30+ resources (use newer framework res)
  find "$r" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' \
    -e 's# android:lStar="[^"]*"##g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
  find "$r" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
  local v=$r/values/values.xml                           # <macro> (AAPT2 only): expand in place
  if [ -f "$v" ] && grep -q '<macro ' "$v"; then
    sed -n -E 's#^ *<macro name="([^"]*)">([^<]*)</macro>.*#s|@macro/\1([<"])|\2\\1|g#p' "$v" > "$T/macros.sed"
    sed -i '/<macro /d' "$v"
    for i in 1 2; do find "$r" -name '*.xml' -print0 | xargs -0 sed -i -E -f "$T/macros.sed"; done
  fi
}
for r in "$U"/*/res; do aapt1_compat "$r"; done

# data binding layout step: src/main/res -> res-app (stripped layouts, other files copied)
java -cp "$DBCP" "$BASE/tools/DataBindingPrep.java" "$PKG" "$BASE/src/main/res" "$T/res-app" "$DB" \
  "$T/generated-sources/databinding" "$U"/*/data-binding-base-class-log
aapt1_compat "$T/res-app"

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$PKG" | paste -sd: -)
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$T/res-app" "${RES[@]}" "${ASSETS[@]}" -I $FW \
  -J "$T/generated-sources/aapt" --extra-packages "$EXTRA" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_custom_package=$PKG
EOT
