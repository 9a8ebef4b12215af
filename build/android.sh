#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs that Maven copied into target/aar: their
# classes go on the class path (target/classes; Robolectric's androidx.test ones into
# target/test-classes). aapt2 then links every AAR's resources and the app's into target/app.ap_,
# which Robolectric reads, and writes R for the app and for each library package.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
work=target/android
rm -rf "$work" target/generated-sources/r
mkdir -p "$work/flat" target/classes target/test-classes target/generated-sources/r

resources=()
packages=()
for aar in target/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/aar/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    classes=target/classes
    case "$name" in monitor-*|espresso-*) classes=target/test-classes ;; esac
    unzip -q -o "$dir/classes.jar" -d "$classes"
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    if [ -d "$dir/res" ]; then
        aapt2 compile --dir "$dir/res" -o "$work/flat/$name.zip"
        resources+=(-R "$work/flat/$name.zip")
    fi
done

aapt2 compile --dir src/main/res -o "$work/flat/app.zip"
aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml --auto-add-overlay --warn-manifest-validation \
    "${resources[@]}" -R "$work/flat/app.zip" \
    --java target/generated-sources/r \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -o target/app.ap_
