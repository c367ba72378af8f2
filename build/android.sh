#!/bin/bash
# Called by the build (pom.xml, generate-sources) with the target folder and the path of every AAR.
# Unpacks each AAR into its own folder, puts its jars' classes on the class path (target/classes),
# links the app's resources with those of the AARs through Debian's aapt, and writes the test
# configuration by which Robolectric finds the manifest and the linked resources.
set -e
target=$1; shift
repo=$HOME/.m2/repository
mkdir -p "$target/aars" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=() packages=()
for aar in "$@"; do
    dir=$target/aars/$(dirname "${aar#$repo/}" | tr / _)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$j" ] && (cd "$target/classes" && jar xf "$j")
        done
        rm -rf "$target/classes/META-INF"
    fi
    if [ -d "$dir/res/values" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" --extra-packages "$extra" -A src/main/assets \
    -J "$target/generated-sources/r" -F "$target/mini_messenger.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/mini_messenger.ap_
android_custom_package=com.DaldaNex.V.X.mini_messenger
PROPS
