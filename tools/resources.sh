#!/usr/bin/env bash
# The resource step of the build (Maven runs it in generate-sources): unpacks the aars that
# maven-dependency-plugin copied to target/aars, puts their classes on the class path, and has
# Debian's aapt make R and target/resources.ap_ from src/main/res and the aars' res.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
u=$t/aars-unpacked
rm -rf "$u" "$t/generated-sources/r"
mkdir -p "$u" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=()
libs=()
for scope in compile test; do
  out=$t/classes
  [ "$scope" = test ] && out=$t/test-classes
  for aar in "$t/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$u/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    [ "$scope" = compile ] || continue
    libs+=("$d")
    [ -d "$d/res" ] || continue
    # Three idioms of these aars that aapt v1 rejects.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --output-text-symbols "$t" -F "$t/resources.ap_"
# Library code reads its own R class: one per library package, holding the symbols of that
# aar's R.txt with the ids that aapt gave them in target/R.txt.
for d in "${libs[@]}"; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  dir=$t/generated-sources/r/${pkg//.//}
  mkdir -p "$dir"
  awk -v pkg="$pkg" 'NR == FNR { want[$2 " " $3] = 1; next }
    ($2 " " $3) in want { line[$2] = line[$2] "    public static " $1 " " $3 " = " substr($0, index($0, $4)) ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (type in line) printf "  public static final class %s {\n%s  }\n", type, line[type]
          print "}" }' "$d/R.txt" "$t/R.txt" > "$dir/R.java"
done
