#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar, puts their classes into target/classes,
# and builds R (the app's and the libraries') and the compiled resources with Debian's aapt.
set -euo pipefail
framework_res="$1"
cd target
rm -rf aar-unpacked generated-sources/r && mkdir -p aar-unpacked classes generated-sources/r
res_args=()
packages=()
for aar in aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="aar-unpacked/$name"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../../$aar")
    if [ -f "$dir/classes.jar" ]; then
        (cd classes && jar xf "../$dir/classes.jar" && rm -rf META-INF)
    fi
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J generated-sources/r \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res_args[@]}" \
    --extra-packages "$extra" -I "$framework_res" -F resources.ap_
