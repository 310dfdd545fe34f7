#!/usr/bin/env bash
# Puts each unpacked AAR's classes on the class path (target/classes) and runs Debian's aapt over
# src/main/res and the AARs' res/, making R for the app's packages and the AARs' packages, and the
# resource APK that Robolectric reads (named in test_config.properties).
set -euo pipefail
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_args=()
pkgs=(com.dalravan.tt com.necer)
for aar in "$T"/aars/*.aar; do
  d="${aar%.aar}"
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$d" 2>/dev/null || true
    # Debian's aapt takes ids only as <item type="id">
    find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
  if [ -f "$d/classes.jar" ] && [ ! -f "$d/.unzipped" ]; then
    unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' && touch "$d/.unzipped"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=com.dalravan.tt.activity
PROPS
