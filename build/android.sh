#!/bin/sh
# Prepares what javac, kotlinc and Robolectric read, before Maven compiles:
#  1. stages src/main/java in target/src, less the files named in build/left-out.txt;
#  2. takes each AAR's classes.jar out onto the class path (target/classes, or
#     target/test-classes for the test AARs);
#  3. runs Debian's aapt over the app's res/ and every AAR's res/, giving R for the
#     app and for each library, and the resource package Robolectric loads.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

rm -rf $T/src $T/aar $T/generated-sources/r
mkdir -p $T/src $T/aar $T/classes $T/test-classes $T/generated-sources/r
cp -r src/main/java/. $T/src/
sed -e 's/#.*//' -e 's/[[:space:]]*$//' build/left-out.txt | while read -r f; do
    if [ -n "$f" ]; then rm -f "$T/src/$f"; fi
done

RES=""
PKGS=""
unpack() { # aar, classes dir
    d=$T/aar/$(basename "$1" .aar)
    mkdir -p "$d"
    unzip -q -o "$1" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qq -o "$d/classes.jar" -d "$2"; fi
    if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS="$PKGS:$p"
    return 0
}
for a in $T/aar-main/*.aar; do unpack "$a" $T/classes; done
for a in $T/aar-test/*.aar; do unpack "$a" $T/test-classes; done
# the pay module's R (com.velrorio.pay) over the app's res/
PKGS="$PKGS:com.velrorio.pay"
# ButterKnife 7.0.1's ButterKnife (with its ViewBinder and Finder) stays the one on the class path
rm -f $T/classes/butterknife/ButterKnife.class $T/classes/butterknife/ButterKnife\$*.class

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
    -I "$FRAMEWORK" \
    --extra-packages "${PKGS#:}" \
    -J $T/generated-sources/r \
    -F $T/resources.ap_
