#!/usr/bin/env bash
# Runs Debian's aapt over the app's and the support libraries' resources. It writes the R classes,
# the resource apk and the config from which Robolectric reads them, and puts each AAR's classes
# where javac and surefire see them. Maven calls it with the framework apk's path.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
out=target
rm -rf "$out/aar-parts" "$out/generated-sources/r"
mkdir -p "$out/aar-parts" "$out/generated-sources/r" "$out/classes" "$out/test-classes/com/android/tools"
libs=()
packages=()
for aar in "$out"/aars/*.aar; do
  part="$out/aar-parts/$(basename "$aar" .aar)"
  mkdir -p "$part"
  unzip -qo "$aar" -d "$part"
  if [ -f "$part/classes.jar" ]; then
    unzip -qo "$part/classes.jar" -d "$out/classes"
  fi
  if [ -d "$part/res" ] && [ -n "$(ls -A "$part/res")" ]; then
    libs+=(-S "$part/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$part/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${libs[@]}" \
  -A src/main/assets -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$extra"
root=$(pwd)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$out/resources.ap_
android_custom_package=com.evlalor.camera.selfiecamera.sweet.snap
PROPS
