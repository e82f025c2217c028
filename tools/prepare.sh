#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, links the resources with Debian's
# aapt2, and writes R and the other names the code reads R under.
set -euo pipefail
pkg=$1
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
aapt2=/usr/lib/android-sdk/build-tools/debian/aapt2
framework=/usr/share/android-framework-res/framework-res.apk
gen=$t/generated-sources/r
mkdir -p "$t/aar" "$t/res-compiled" "$t/classes"

# 1. AARs: classes into target/classes, res/ compiled once per AAR (folders for API 30 and up dropped).
libs=() pkgs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$t/aar/$name
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" -d "$t/classes" || [ $? -eq 11 ]; }
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && { unzip -qo "$jar" -d "$t/classes" || [ $? -eq 11 ]; }; done
    rm -rf "$t/classes/META-INF/"*.SF "$t/classes/META-INF/"*.RSA
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
      "$aapt2" compile --dir "$dir/res" -o "$t/res-compiled/$name.zip"
    fi
  fi
  [ -f "$t/res-compiled/$name.zip" ] && libs+=(-R "$t/res-compiled/$name.zip")
  p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done

# 2. A tiny include that gives framework-res (API 29) the attr lStar that androidx.core names.
if [ ! -f "$t/lstar.apk" ]; then
  d=$t/lstar; mkdir -p "$d/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$d/AndroidManifest.xml"
  echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x0101064e"/></resources>' > "$d/res/values/values.xml"
  "$aapt2" compile --dir "$d/res" -o "$d/res.zip"
  "$aapt2" link -x --auto-add-overlay -I "$framework" --manifest "$d/AndroidManifest.xml" "$d/res.zip" -o "$t/lstar.apk"
fi

# 3. The app's resources, linked over the libraries'.
rm -f "$t/res-compiled/app.zip"
"$aapt2" compile --dir "$root/src/main/res" -o "$t/res-compiled/app.zip"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$pkg" | paste -sd: -)
rm -rf "$gen"; mkdir -p "$gen"
"$aapt2" link -I "$framework" -I "$t/lstar.apk" --manifest "$root/src/main/AndroidManifest.xml" \
  --auto-add-overlay --non-final-ids --java "$gen" --extra-packages "$extra" \
  "${libs[@]}" -R "$t/res-compiled/app.zip" -o "$t/resources.ap_"

# 4. The other names the code reads R under, made from the app's R.
python3 "$root/tools/r_aliases.py" "$gen/${pkg//.//}/R.java" "$gen"

# 5. Robolectric's view of the binary resources.
mkdir -p "$t/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$t/resources.ap_" "$root/src/main/AndroidManifest.xml" "$pkg" > "$t/test-classes/com/android/tools/test_config.properties"
