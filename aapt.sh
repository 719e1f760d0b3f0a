#!/bin/bash
# Unpacks the AAR dependencies that Maven copied to target/aar: their classes go into
# target/classes (Maven puts no AAR on a class path); their resources and the app's go through
# Debian's aapt (packages aapt, android-framework-res), which writes one R class per package
# (--extra-packages) and the resource table that Robolectric loads (test_config.properties).
set -euo pipefail
APP_PACKAGE=com.lanvilix.zhenlian   # the manifest's package; the code also uses these packages as its R
EXTRA=(com.lanvilix.wenzt cn.npsmeter.sdk)
T=target
rm -rf $T/aar-x $T/generated-sources/aapt
mkdir -p $T/aar-x $T/generated-sources/aapt $T/classes $T/test-classes/com/android/tools
S=()
P=("${EXTRA[@]}")
for f in $T/aar/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar-x/$n
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
  # Old support libraries: classes only; their resources clash with AndroidX's.
  case $n in appcompat-v7-*|recyclerview-v7-*|support-*|design-2*) continue;; esac
  if [ -d "$d/res" ]; then
    # Debian's aapt reads <item type="id"/>, not the newer <id/> tag.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    S+=(-S "$d/res")
  fi
  P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/aapt --extra-packages "$(IFS=:; echo "${P[*]}")" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
P
