#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the classes of the AARs where javac and surefire see them,
# and makes R and the resource package with Debian's aapt. Usage: build-android.sh <target dir>
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
manifest=$base/src/main/AndroidManifest.xml
rm -rf "$target/aar/x" "$target/aar-test-classes" "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/aar-test-classes/com/android/tools" "$target/generated-sources/r"
res=() packages=()
for aar in "$target"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/x/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  # Main AARs go with the app's classes; those that only the tests bring go beside them.
  out=$target/aar-test-classes
  [[ -e $target/aar/main/$name.aar ]] && out=$target/classes
  [[ -f $dir/classes.jar ]] && unzip -qq -o "$dir/classes.jar" -d "$out"
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/aar-test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.draronex.app.myweather
PROPS
