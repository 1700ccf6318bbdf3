#!/bin/bash
# Maven puts no AAR on a class path: unpack the AARs that copy-dependencies left in target/aar,
# put their classes in target/classes, and let aapt make R and the resource package for the app
# and each AAR.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes generated-sources/r
res=() paketler=()
for aar in aar/*.aar; do
    dizin=${aar%.aar}
    rm -rf "$dizin" && unzip -qo "$aar" -d "$dizin"
    [ -f "$dizin/classes.jar" ] && unzip -qo "$dizin/classes.jar" -d classes
    [ -d "$dizin/res" ] && res+=(-S "$dizin/res")
    paketler+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dizin/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
    --extra-packages "$(IFS=:; echo "${paketler[*]}")" -F basiclauncher.ap_
