#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes on the classpath (test-only AARs on the
# test classpath), makes R and the binary resources with Debian's aapt, writes the config through
# which Robolectric finds them, and makes the key and trust stores of the service stand-in.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aars/unpacked $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/keys
res=(-S src/main/res)
for aar in $t/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aars/unpacked/$name
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
    out=$t/test-classes
    if [ -f "$t/aars/main/$name.aar" ]; then
        out=$t/classes
        if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -J $t/generated-sources/r \
    --extra-packages android.support.design:android.support.transition:android.support.v7.appcompat:android.support.v7.recyclerview:cn.pedant.SweetAlert:com.pnikosis.materialishprogress:com.fourmob.datetimepicker:de.hdodenhof.circleimageview \
    -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/$t/assets
android_custom_package=com.valrevel.stylizer
PROPS
if [ ! -f $t/keys/truststore.p12 ]; then
    keytool -genkeypair -alias salon-api -keyalg RSA -keysize 2048 -validity 3650 -dname CN=salon-api.example \
        -ext SAN=dns:salon-api.example -keystore $t/keys/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit
    keytool -exportcert -alias salon-api -keystore $t/keys/server.p12 -storepass changeit -file $t/keys/salon-api.cer
    keytool -importcert -noprompt -alias salon-api -file $t/keys/salon-api.cer -keystore $t/keys/truststore.p12 \
        -storetype PKCS12 -storepass changeit
fi
