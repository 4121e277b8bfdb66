#!/bin/bash
# Called by Maven (antrun) with the path of every resolved AAR: unpacks each one, puts its classes
# into target/classes, and runs Debian's aapt over the app's and the libraries' resources to make
# R.java (target/generated-sources/r) and the resource package Robolectric loads (target/app.ap_).
set -e
out=target/aar
rm -rf "$out" && mkdir -p "$out" target/classes
res=() pkgs=()
n=0
for aar in "$@"; do
    n=$((n + 1))
    dir="$out/$n"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r ${extra:+--extra-packages "$extra"} -F target/app.ap_
