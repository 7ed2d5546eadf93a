#!/usr/bin/env bash
# Called by the pom (generate-sources): unpacks the AARs that maven-antrun copied into
# TARGET/aar-files, puts their classes on the class path, and runs Debian's aapt once
# to make R (the app's and each library's) and the compiled resources for Robolectric.
set -euo pipefail
target=$1 aapt=$2 framework=$3
base=$(pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=() packages=()
for scope in main test; do
  [ -d "$target/aar-files/$scope" ] || continue
  while IFS= read -r aar; do
    rel=${aar#"$target/aar-files/$scope/"}              # group/path/artifact/version/file.aar
    artifact=$(basename "$(dirname "$(dirname "$rel")")")
    group=$(dirname "$(dirname "$(dirname "$rel")")" | tr / .)
    dir="$target/aars/$group.$artifact"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    out=$target/classes; [ "$scope" = test ] && out=$target/test-classes
    # a classes.jar with nothing but META-INF (support-v4) makes unzip exit 11
    [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$out" || [ $? = 11 ]; }
    if [ "$scope" = main ]; then
      [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done < <(find "$target/aar-files/$scope" -name '*.aar' | sort)
done
extra=$(IFS=:; echo "${packages[*]}")
"$aapt" package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.fensaro.vanguard.employee
EOF
