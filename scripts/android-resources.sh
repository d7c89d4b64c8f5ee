#!/usr/bin/env bash
# Part of the Maven build (generate-sources): stages the app's sources, unpacks every AAR's classes
# onto the class path and links the app's and the libraries' resources with Debian's aapt.
# Arguments: <aar dir> <classes dir> <R source dir> <resource apk> <staged source dir> [excluded paths or globs...]
set -euo pipefail
aars=$1 classes=$2 rdir=$3 apk=$4 staged=$5
shift 5
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

# The first-commit sources, less those the pom leaves out.
rm -rf "$staged" && mkdir -p "$staged" && cp -a "$root/src/main/java/." "$staged/"
(cd "$staged" && shopt -s globstar nullglob && for f in $*; do rm -rf -- $f; done)

mkdir -p "$classes" "$rdir"
res_args=() packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$aars/unpacked/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'; done
    if [ -d "$dir/res" ]; then
      # aapt 1 reads neither <id name=".."/>, nor formats on android: attrs, nor "@id/" in layouts.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  # Mark classes as present again if target/classes was cleaned while the unpacked AAR stayed.
  [ -f "$dir/classes.jar" ] && [ ! -f "$classes/.aar-$name" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*' && touch "$classes/.aar-$name"
  # Kotlin finds a library's top-level functions (core-ktx bundleOf) through its .kotlin_module.
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || true
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
app_res=()
[ -d "$root/src/main/res" ] && app_res=(-S "$root/src/main/res")
rm -rf "$rdir" && mkdir -p "$rdir"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${app_res[@]}" "${res_args[@]}" \
  "${assets[@]}" -I "$framework" -J "$rdir" --extra-packages "$extra" -F "$apk"
