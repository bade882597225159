#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the classes of the AAR
# dependencies into target/classes, runs Debian's aapt over src/main/res and the AARs'
# res/ to make R (for the app, the packages it imports R from, and the libraries) and the
# resources apk, then writes the file through which Robolectric finds them.
set -euo pipefail
framework="$1"
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res_args=(-S src/main/res)
pkgs="com.jalrarix.core:com.jalrarix.ext"
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d"
  unzip -q -o -d "$d" "$aar" classes.jar AndroidManifest.xml 'res/*' 2>/dev/null || true
  if [ -f "$d/classes.jar" ]; then unzip -q -o -d $t/classes "$d/classes.jar" || [ $? -eq 11 ]; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  fi
done
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  "${res_args[@]}" "${asset_args[@]}" -I "$framework" --extra-packages "$pkgs" -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_merged_resources=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.jalrarix.community\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/res" "$PWD/src/main/assets" "$PWD/$t/resources.ap_" \
  > $t/test-classes/com/android/tools/test_config.properties
