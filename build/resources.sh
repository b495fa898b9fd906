#!/usr/bin/env bash
# The build's resource step, run by Maven in generate-sources: unpacks the AARs that Maven copied
# to target/aar-files, puts their classes on the main or test class path, links the app's and the
# main AARs' resources with Debian's aapt into R classes and target/ficher.ap_ (assets included),
# and writes the config through which Robolectric loads them.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
res=(-S src/main/res)
packages=()
for scope in main test; do
    classes=target/classes
    [ $scope = test ] && classes=target/test-classes
    for aar in target/aar-files/$scope/*.aar; do
        dir=target/aar/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" "$classes"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            unzip -qo "$jar" -d "$classes"
        done
        if [ $scope = main ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        fi
    done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -F target/ficher.ap_
config=target/test-classes/com/android/tools
mkdir -p $config
cat > $config/test_config.properties <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/ficher.ap_
android_custom_package=com.evvelor.ficher
CONFIG
