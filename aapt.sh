#!/bin/sh
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# to target/aar/<scope>/, puts their classes on the class path (target/classes, or
# target/test-classes for test scope) and runs aapt once over the app's and the libraries' res,
# writing the R classes and target/resources.ap_ for Robolectric.
set -e
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
RES=""
PKGS=""
for a in $T/aar/*/*.aar; do
    [ -f "$a" ] || continue
    scope=$(basename "$(dirname "$a")")
    d=${a%.aar}
    rm -rf "$d"
    unzip -qo "$a" -d "$d"
    out=$T/classes
    [ "$scope" = test ] && out=$T/test-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    [ "$scope" = test ] && continue
    [ -d "$d/res" ] && RES="$RES -S $d/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    # androidx.core.R is src/main/java/androidx/core/R.java.
    [ -n "$pkg" ] && [ "$pkg" != androidx.core ] && PKGS="$PKGS:$pkg"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${PKGS#:}" \
    -J $T/generated-sources/r -F $T/resources.ap_
