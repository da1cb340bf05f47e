#!/usr/bin/env bash
# Run by Maven in generate-sources. Puts the classes of the AAR libraries on the class path
# (target/classes, or target/test-classes for test-only ones), links the app's and the libraries'
# resources with Debian's aapt into target/resources.ap_, writes an R class for each library (the
# app keeps its own R.java: res/values/public.xml pins its numbers) and Robolectric's config.
set -euo pipefail
t=target
rm -rf $t/aar/x $t/generated-sources/r
mkdir -p $t/aar/x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/test/*.aar; do
    n=$(basename "$aar" .aar) d=$t/aar/x/$(basename "$aar" .aar)
    main=$t/aar/main/$n.aar
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$([ -f "$main" ] && echo $t/classes || echo $t/test-classes)"
    done
    [ -f "$main" ] || continue
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    [ -d "$d/res" ] || continue
    # aapt 1 reads neither <id name=""/> nor format= on a re-declared android: attribute, and
    # needs the ids that layouts reference before they define them.
    sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$d"/res/values*/*.xml
    mkdir -p "$d/res/values"
    { echo '<resources>'
      sed -n 's/^int id \([^ ]*\) .*/<item type="id" name="\1"\/>/p' "$d/R.txt"
      echo '</resources>'; } > "$d/res/values/r_txt_ids.xml"
    res+=(-S "$d/res")
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx androidx.appcompat | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -F $t/resources.ap_ -J $t/generated-sources/r \
    --custom-package androidx.appcompat --extra-packages "$extra"
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.velrinia.converter
END
