#!/usr/bin/env bash
# 1. unzips every AAR that Maven copied to target/aar/{main,test}/*.aar; puts the classes of main AARs
#    into target/classes and of test AARs into target/test-classes (Maven puts no AAR on a class path);
# 2. generates R.java (app package + every AAR's package) and a resources apk for Robolectric,
#    with Debian's aapt linking against Debian's framework-res.apk (API 29).
# Args: BASEDIR TARGETDIR RPACKAGE FRAMEWORK_RES
set -euo pipefail
base=$1; target=$2; rpkg=$3; fwres=$4
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fwres" ] || { echo "$fwres missing: apt-get install -y android-framework-res" >&2; exit 1; }
for kind in main test; do
  out=$target/classes; [ $kind = test ] && out=$target/test-classes
  mkdir -p "$out"
  for aar in "$target"/aar/$kind/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
  done
  rm -f "$out/META-INF/MANIFEST.MF"
done
gen=$target/generated-sources/aapt
res=$target/aar-res
rm -rf "$gen" "$res"; mkdir -p "$gen" "$res"
sargs=(-S "$base/src/main/res")
pkgs=()
for d in "$target"/aar/main/*/; do
  name=$(basename "$d")
  m="$d/AndroidManifest.xml"
  [ -f "$m" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  [ -n "$p" ] && [ "$p" != "$rpkg" ] && pkgs+=("$p")
  [ -d "$d/res" ] || continue
  # aapt 1 (Android 10) links against API 29: drop resource folders qualified for API 30 and up
  mkdir -p "$res/$name"
  for rd in "$d"/res/*/; do
    [ -d "$rd" ] || continue
    q=$(basename "$rd")
    if [[ $q =~ -v([0-9]+)($|-) ]] && (( ${BASH_REMATCH[1]} > 29 )); then continue; fi
    cp -r "$rd" "$res/$name/"
  done
  # aapt 1 predates the <id name=".."/> shorthand of aapt2
  find "$res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} +
  if [ -n "$(ls -A "$res/$name")" ]; then sargs+=(-S "$res/$name"); fi
done
# drop references to framework attributes newer than framework-res.apk (e.g. android:lStar, API 31)
aapt dump resources "$fwres" | sed -n 's#.*spec resource 0x0101[0-9a-f]* android:attr/\([A-Za-z_0-9]*\).*#\1#p' | sort -u > "$target/fw-attrs.txt"
grep -rhoE 'name="android:[A-Za-z_0-9]+"' "$res" | sed 's/name="android://; s/"//' | sort -u | comm -23 - "$target/fw-attrs.txt" > "$target/fw-attrs-missing.txt"
while read -r a; do
  echo "aapt: dropping android:$a (not in $fwres)"
  grep -rlE "name=\"android:$a\"" "$res" | xargs -r sed -i -E "s#<attr name=\"android:$a\"[^>]*/>##g; s#<item name=\"android:$a\">[^<]*</item>##g"
done < "$target/fw-attrs-missing.txt"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${sargs[@]}" \
  -I "$fwres" -J "$gen" -F "$target/app-resources.ap_" \
  --custom-package "$rpkg" --extra-packages "$extra"
echo "aapt: R.java for $rpkg + $(echo "$extra" | tr ':' '\n' | wc -l) library packages; $target/app-resources.ap_ ($(stat -c %s "$target/app-resources.ap_") bytes)"
