#!/usr/bin/env bash
# The Android part of the build, run by Maven before it compiles: unpacks the AARs that Maven
# copied to target/aar/classes (the app's) and target/aar/test-classes (Robolectric's) into those
# class folders, packages the app's and the libraries' resources with Debian's aapt, compiles the
# R classes it writes, tells Robolectric where the manifest and resources are, and makes the
# certificate of the web host's stand-in (stubs/) and the trust store that the tests use.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/lib" "$t/r"
mkdir -p "$t/lib" "$t/r" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
for dir in classes test-classes; do
  for aar in "$t/aar/$dir"/*.aar; do
    x=$t/lib/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ ! -f "$jar" ] || unzip -qo "$jar" -d "$t/$dir"
    done
    [ -s "$x/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    if [ -d "$x/res" ]; then
      # aapt v1 reads neither resources of API levels above its own (29) nor a few newer forms
      find "$x/res" -maxdepth 1 -name '*-v3[0-9]*' -exec rm -r {} +
      find "$x/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
      find "$x/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
      res+=(-S "$x/res")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$t/r" -F "$t/resources.ap_"
javac -nowarn -d "$t/classes" $(find "$t/r" -name R.java)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.syravan.android
END
if [ ! -f "$t/trust.p12" ]; then
  keytool -genkeypair -keystore "$t/webhost.p12" -storepass changeit -alias webhost -keyalg RSA \
    -dname CN=www.app-host.example -ext SAN=dns:www.app-host.example -validity 3650
  keytool -exportcert -keystore "$t/webhost.p12" -storepass changeit -alias webhost \
    | keytool -importcert -noprompt -keystore "$t/trust.p12" -storepass changeit -alias webhost
fi
