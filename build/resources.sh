#!/bin/bash
# Puts the AARs' classes on the class path and makes R and the resource package with aapt.
# Run by Maven (generate-sources) from the project's root; $1 is the framework's resource apk.
set -euo pipefail
framework="$1"
target=target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

for file in "$target"/aar/*.aar "$target"/aar-test/*.aar; do
  [ -d "${file%.aar}" ] || unzip -qo "$file" -d "${file%.aar}"
done

res_args=()
packages=()
for aar in "$target"/aar/*/; do
  [ -f "$aar/AndroidManifest.xml" ] || continue
  [ ! -f "$aar/classes.jar" ] || unzip -qo "$aar/classes.jar" -d "$target/classes"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -z "$package" ] || packages+=("$package")
done
for aar in "$target"/aar-test/*/; do
  [ ! -f "$aar/classes.jar" ] || unzip -qo "$aar/classes.jar" -d "$target/aar-test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

root=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$target/resources.ap_
android_custom_package=com.galratix.idol
PROPS
