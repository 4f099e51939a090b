#!/usr/bin/env bash
# Unpacks the AAR dependencies and compiles the app's resources with Debian's aapt (see README).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/generated-sources/r
res=(-S src/main/res)
pkgs=com.mopub.mobileads
for aar in $t/aars/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $t/classes
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$pkgs"
mkdir -p $t/classes/com/android/tools
cat > $t/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.belvitor.ringtones
PROPS
