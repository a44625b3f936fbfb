#!/bin/bash
# Compile app + AAR resources with aapt v1, generate R.java for app and every AAR package,
# write Robolectric's test_config.properties. Args: basedir builddir package
set -euo pipefail
BASE=$1; T=$2; PKG=$3
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  echo "[aapt.sh] installing aapt + android-framework-res via apt-get"
  export DEBIAN_FRONTEND=noninteractive
  SUDO=""; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update -qq && $SUDO apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
AARS=$T/aars; GEN=$T/generated-sources/r; OUT=$T/res
rm -rf "$GEN" "$OUT"; mkdir -p "$GEN" "$OUT" "$AARS"
# unpack each AAR once into target/aars/<groupId.artifactId-version>/
mkdir -p "$T/aars-test"
for f in "$T"/aar-files/*.aar "$T"/aar-files-test/*.aar; do
  [ -f "$f" ] || continue
  case "$f" in */aar-files-test/*) d=$T/aars-test/$(basename "$f" .aar);; *) d=$AARS/$(basename "$f" .aar);; esac
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
done
SARGS=(); PKGS=()
for d in $(ls -d "$AARS"/*/ | sort); do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    if [ ! -f "$d/.fixed" ]; then
      # aapt v1 compat: <id name=..> -> <item type="id">, no format= on android: attrs, @id forward refs -> @+id
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
      touch "$d/.fixed"
    fi
    SARGS+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" com.mopub.mobileads | sort -u | grep -vx "$PKG" | paste -sd: -)
# app res: aapt v1 (Debian, Android 10) rejects res/navigation/ ("invalid resource directory name"),
# so stage a copy with navigation/ -> xml/ and @navigation/ -> @xml/, then alias R.navigation below.
APPRES=$T/app-res; rm -rf "$APPRES"; cp -r "$BASE/src/main/res" "$APPRES"
NAVS=()
for nd in "$APPRES"/navigation*; do
  [ -d "$nd" ] || continue
  q=${nd##*/navigation}; mkdir -p "$APPRES/xml$q"
  for f in "$nd"/*.xml; do NAVS+=("$(basename "$f" .xml)"); mv "$f" "$APPRES/xml$q/"; done
  rmdir "$nd"
done
[ ${#NAVS[@]} -gt 0 ] && { grep -rl '@navigation/' "$APPRES" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
# aapt v1 needs ids declared before use: forward references @id/x -> @+id/x (layouts, menus, nav graphs)
find "$APPRES" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
ASSETS_DIR=$BASE/src/main/assets
[ -d "$ASSETS_DIR" ] || { ASSETS_DIR=$T/empty-assets; mkdir -p "$ASSETS_DIR"; }
set -x
aapt package -f -m --auto-add-overlay \
  --min-sdk-version 21 --target-sdk-version 34 \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$APPRES" "${SARGS[@]}" -A "$ASSETS_DIR" \
  -I $FW --extra-packages "$EXTRA" \
  -J "$GEN" -F "$OUT/resources.ap_"
{ set +x; } 2>/dev/null
if [ ${#NAVS[@]} -gt 0 ]; then
  RJ=$GEN/${PKG//.//}/R.java
  NAVCLS="    public static final class navigation {"
  for n in $(printf '%s\n' "${NAVS[@]}" | sort -u); do NAVCLS+=" public static final int $n = xml.$n;"; done
  NAVCLS+=" }"
  sed -i '$d' "$RJ"   # drop the final "}" of class R
  printf '%s\n}\n' "$NAVCLS" >> "$RJ"
fi
CFG=$T/test-classes/com/android/tools; mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<P
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$ASSETS_DIR
android_custom_package=$PKG
P
echo "[aapt.sh] R classes: $(find "$GEN" -name R.java | wc -l), apk: $(stat -c %s "$OUT/resources.ap_") bytes"
