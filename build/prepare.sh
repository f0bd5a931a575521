#!/usr/bin/env bash
# Called by Maven in generate-sources: bash build/prepare.sh <basedir> <target dir> <app package> <list of files left out>
# 1. copies src/main/java less the files named in the list (build/out-of-build.txt), and stubs/android, to target/src-in;
# 2. unpacks the AARs that Maven copied to target/aar-files: their classes go to target/classes;
# 3. links the app's resources and every AAR's with Debian's aapt (R classes, resources.ap_);
# 4. writes Robolectric's test_config.properties.
set -euo pipefail
base=$1; target=$2; pkg=$3; left_out=$4
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

# 1. sources in the build
rm -rf "$target/src-in"; mkdir -p "$target/src-in"
grep -v '^\s*\(#\|$\)' "$left_out" | sed 's/\s.*//' | sort -u > "$target/out-of-build.sorted" || true
(cd "$base/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) \
  | comm -23 - "$target/out-of-build.sorted" \
  | (cd "$base/src/main/java" && xargs -r cp --parents -t "$target/src-in")
# replacements of outside libraries that no registry serves (stubs/android/<package path>/…)
[ -d "$base/stubs/android" ] && cp -r "$base/stubs/android/." "$target/src-in/"

# 2. AARs
mkdir -p "$target/aar" "$target/classes"
for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar); dir="$target/aar/$name"
  [ -f "$dir/.unpacked" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$f" -d "$dir"
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # META-INF keeps the *.kotlin_module files, without which Kotlin sees no top-level functions of the ktx libraries
    [ -f "$j" ] && unzip -qo "$j" -d "$target/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
  done
  touch "$dir/.unpacked"
done

# 3. resources: patched copies, since aapt v1 with the API 29 framework can't read some of them as they come
fix_res() { # $1 = res dir copy
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr [^>]*name="android:[^"]*")[^>]*format="[^"]*"#\1#g; s#(<attr [^>]*)format="[^"]*"([^>]*name="android:)#\1\2#g'
  find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
}
rm -rf "$target/res-app" "$target/merged-assets" "$target/generated-sources/aapt"
mkdir -p "$target/res-app" "$target/merged-assets" "$target/generated-sources/aapt"
[ -d "$base/src/main/res" ] && cp -r "$base/src/main/res/." "$target/res-app/"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$target/merged-assets/"
fix_res "$target/res-app"
resargs=(-S "$target/res-app"); extra=()
for dir in "$target"/aar/*/; do
  if [ -d "$dir/res" ] && [ ! -f "$dir/.resfixed" ]; then fix_res "$dir/res"; touch "$dir/.resfixed"; fi
  [ -d "$dir/res" ] && resargs+=(-S "$dir/res")
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/merged-assets/"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$pkg" ] && extra+=("$p")
done
cp "$base/src/main/AndroidManifest.xml" "$target/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${resargs[@]}" -A "$target/merged-assets" -J "$target/generated-sources/aapt" \
  --extra-packages "$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd:)" -F "$target/resources.ap_"

# 4. Robolectric
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$target/AndroidManifest.xml
android_merged_assets=$target/merged-assets
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
EOF
