#!/usr/bin/env bash
# Puts the classes of the AARs that Maven copied on the class path, links the app's resources with
# theirs through Debian's aapt (R.java for the app and for each library package), and tells
# Robolectric where the manifest and the linked resources are.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
t=$top/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

unpack() { # aar, folder its classes go to
    local d=$t/aar/$(basename "$1" .aar)
    unzip -q -o "$1" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
}

res=(-S "$top/src/main/res" -S "$top/stubs/res")
packages=com.hlab.fabrevealmenu
for a in "$t"/aars/*.aar; do
    unpack "$a" "$t/classes"
    d=$t/aar/$(basename "$a" .aar)
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    fi
done
for a in "$t"/aars-test/*.aar; do
    unpack "$a" "$t/test-classes"
done

aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M "$top/src/main/AndroidManifest.xml" \
    "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_" \
    --extra-packages "$packages" 2>&1 | { grep -v -e 'nothing matches overlay file' -e '^ *(skipping' || true; }
test -f "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.telledor.passwordmanagerfree
PROPS
