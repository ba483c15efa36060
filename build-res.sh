#!/bin/sh
# Puts the AARs' classes on the class path (the output folder) and makes R and the packaged
# resources with Debian's aapt from the app's res/ and the AARs' res/.
set -e
aars=$1 out=$2 fw=$3
top=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools" "$out/assets"
S="-S $top/src/main/res" pk=""
for a in "$aars"/*.aar; do
  d="${a%.aar}/"
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  [ -f "${d}classes.jar" ] && unzip -qo "${d}classes.jar" -d "$out/classes"
  for j in "${d}"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out/classes"; done
  if [ -d "${d}res" ] && [ -n "$(ls "${d}res")" ]; then
    for f in "${d}"res/values*/*.xml; do
      [ -f "$f" ] && sed -i -E 's#<id name="([^"]*)"[ ]*/>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]*")[ ]+format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' "$f"
    done
    S="$S -S ${d}res"
    pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" $S -I "$fw" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "${pk#:}"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$out/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$out/assets
android_custom_package=com.zentetro.oryxvpn
P
