#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes into target/classes, and runs Debian's
# aapt over the app's resources and theirs: R.java for the app and each AAR's package, and
# target/resources.ap_, the resources apk that Robolectric loads.
# Usage: aapt.sh <aar dir> <target dir> <framework-res.apk>
set -euo pipefail
aars=$1 target=$2 framework=$3
root=$(cd "$(dirname "$0")/.." && pwd)
# newer AndroidX resources use attributes that framework-res (API 29) lacks: only these are compiled
with_res='^(appcompat|appcompat-resources|core|cardview|recyclerview)$'
mkdir -p "$target/classes" "$target/generated-sources/r"
res_args=() packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$aars/$name"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  if [[ $name =~ $with_res ]] && [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$root/src/main/res" "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
