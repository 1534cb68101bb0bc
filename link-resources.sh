#!/usr/bin/env bash
# Run by the Maven build (generate-sources) in target/: unpacks each AAR that copy-dependencies put
# in aars/, puts its classes into classes/, and links the app's and the AARs' resources with aapt,
# which writes the R classes into r/ and the resources into resources.apk.
# Arguments: the project folder, the framework-res.apk to link against.
set -euo pipefail
rm -rf aar r
mkdir -p aar r classes
res=()
pkgs=()
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d classes; fi
  done
  if [ -d "$d/res" ]; then
    # aapt v1 rejects <id name="..."/> in values files.
    { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i 's|<id name=|<item type="id" name=|g'
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M "$1/src/main/AndroidManifest.xml" -I "$2" \
  -S "$1/src/main/res" "${res[@]}" -J r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F resources.apk
