#!/bin/sh
# Unpacks the AARs onto the class paths and runs one aapt over the app's and the AARs' resources (see BUILD.md).
set -e
base=$1
t=$2
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar-unpacked
unpack() {
    for f in $1/*.aar; do
        [ -e "$f" ] || continue
        d=$t/aar-unpacked/$(basename $f .aar)
        rm -rf $d
        mkdir -p $d
        unzip -qo $f -d $d
        [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $2
        for j in $d/libs/*.jar; do
            [ -e "$j" ] && unzip -qo $j -d $2
        done
        :
    done
}
if [ -d $t/aar ]; then
    unpack $t/aar $t/classes
    unpack $t/aar-test $t/test-classes
    rm -rf $t/aar $t/aar-test
fi
res="-S $base/src/main/res"
pkgs=""
for d in $t/aar-unpacked/*; do
    [ -f $d/AndroidManifest.xml ] || continue
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n 1)
    if [ -d $d/res ]; then
        res="$res -S $d/res"
        pkgs="$pkgs:$p"
    fi
done
aapt package -f -m --auto-add-overlay -M $base/src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk $res \
    --extra-packages ${pkgs#:} -J $t/generated-sources/r -F $t/resources.ap_
find $t/generated-sources/r -name Manifest.java -delete
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
PROPS
