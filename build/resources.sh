#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes.jar into target/classes, Robolectric's androidx.test ones into target/test-classes, res/ into target/aar-res/NAME),
# runs aapt to make R for the app, baselibrary2 and each AAR package, and writes Robolectric's test_config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
mkdir -p $T/classes $T/aar-res $T/generated-sources/r $T/test-classes/com/android/tools $T/aar-tmp
res_args=()
pkgs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  tmp=$T/aar-tmp/$name
  if [ ! -d "$tmp" ]; then
    mkdir -p "$tmp"
    unzip -q -o "$aar" -d "$tmp"
  fi
  case "$name" in
    androidx.test.*) unzip -q -o "$tmp/classes.jar" -d $T/test-classes; continue;;
  esac
  [ -f "$tmp/classes.jar" ] && unzip -q -o "$tmp/classes.jar" -d $T/classes
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    rm -rf "$T/aar-res/$name"; cp -r "$tmp/res" "$T/aar-res/$name"
    res_args+=(-S "$T/aar-res/$name")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}:com.valdarex.baselibrary2:com.valdarex.loglibrary")
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${asset_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.valdarex.appstudentclient
P
