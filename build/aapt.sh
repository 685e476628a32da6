#!/usr/bin/env bash
# Generates R.java (app + library + extra packages), the resource apk Robolectric loads, and test_config.properties.
# args: <basedir> <build dir> <framework-res.apk> [extra app packages, colon separated]
set -euo pipefail
base=$1; target=$2; fw=$3; extra=${4:-}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }
manifest=$base/src/main/AndroidManifest.xml
gen=$target/generated-sources/r
apk=$target/resources.ap_
rm -rf "$gen"; mkdir -p "$gen"
# explode each AAR copied by maven-dependency-plugin into target/aar/<scope>/<file name>/
for scope in main test; do
  mkdir -p "$target/aar/$scope"
  for f in "$target/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d="$target/aar/$scope/$(basename "$f" .aar)"
    [ "$scope" = test ] && [ -e "$target/aar-files/main/$(basename "$f")" ] && continue   # already on the main class path
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
      # aapt v1 vs AGP-merged library values: <id name=X/> -> <item type="id" name=X/>;
      # drop format= on android: attrs inside declare-styleable (aapt v1 takes it for a redefinition)
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*/*.xml' -exec perl -0pi -e '
          s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
          s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
          s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
          s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>}{<attr name="$1"/>}g;' {} +
      fi
    fi
  done
done
args=(-S "$base/src/main/res")
# the app's assets (the font/Keep.ttf that the number views load) go into the resource apk
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
pkgs=()
for d in "$target"/aar/main/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  [ -n "$p" ] && pkgs+=("$p")
done
# aapt v1 does not accept @id/x before (or without) a @+id/x: declare every referenced id once
ids=$target/aar/ids-res/values; mkdir -p "$ids"
{ echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$base/src/main/res" "$target"/aar/main/*/res 2>/dev/null | sed -E 's/@\+?id\///' | sort -u |
    sed 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'; } > "$ids/ids.xml"
args+=(-S "$target/aar/ids-res")
[ -n "$extra" ] && pkgs+=(${extra//:/ })
extras=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$manifest" "${args[@]}" -I "$fw" \
  -J "$gen" --extra-packages "$extras" -F "$apk"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
cfg=$target/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<P
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$app_pkg
P
echo "aapt: $(( ${#args[@]} / 2 )) res dirs, R for $app_pkg + ${#pkgs[@]} packages -> $gen, apk $apk"
