#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar (their classes.jar into
# target/classes, their res/ for aapt), then links the app's and the libraries' resources with
# Debian's aapt into R (app package and each library package) and the resource apk that
# Robolectric reads, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

res_args=() packages=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done

# Robolectric's androidx.test:monitor comes as an AAR: its classes go on the test class path.
monitor=$(find "${MAVEN_REPO:-$HOME/.m2/repository}/androidx/test/monitor" -name 'monitor-*.aar' 2>/dev/null | sort | tail -n1)
if [ -n "$monitor" ]; then
  unzip -q -o "$monitor" classes.jar -d "$T/aar-x/monitor"
  unzip -q -o "$T/aar-x/monitor/classes.jar" -d "$T/test-classes"
fi

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/milerio.apk"

root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$T/milerio.apk
android_custom_package=pl.milerio.base
EOF
