#!/bin/bash
# Compile app + library resources with Debian's aapt (v1) and write R classes and Robolectric's test config.
# usage: aapt-res.sh MANIFEST APP_RES_DIR NORM_ROOT OUT_DIR APP_PACKAGE
#   NORM_ROOT: output of normalize_res.py (android-libs/target/aar-norm)
#   OUT_DIR gets: r-src/ (app R via aapt, library R via gen_lib_r.py), r-sym/R.txt, resources.ap_,
#                 test-config/com/android/tools/test_config.properties
set -euo pipefail
MANIFEST=$(realpath "$1"); APPRES=$(realpath "$2"); NORM=$(realpath "$3"); OUT=$4; PKG=$5
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
HERE=$(dirname "$(realpath "$0")")
mkdir -p "$OUT"; OUT=$(realpath "$OUT")
rm -rf "$OUT/r-src" "$OUT/r-sym" "$OUT/resources.ap_" && mkdir -p "$OUT/r-src" "$OUT/r-sym"
# Debian's aapt (v1) has no 'navigation' resource type: navigation graphs go in as xml resources
# (NavInflater reads any XML resource), and R gets a 'navigation' class with the same ids.
STAGE="$OUT/res-staged"; rm -rf "$STAGE"; cp -r "$APPRES" "$STAGE"
NAV=()
if [ -d "$STAGE/navigation" ]; then
  mkdir -p "$STAGE/xml"
  for f in "$STAGE"/navigation/*.xml; do   # ids may be named before they are declared there
    NAV+=("$(basename "$f" .xml)"); sed -i 's#"@id/#"@+id/#g' "$f"; mv "$f" "$STAGE/xml/"; done
  rmdir "$STAGE/navigation"
  { grep -rl '@navigation/' "$STAGE" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
S=(-S "$STAGE")
while read -r n; do S+=(-S "$NORM/$n/res"); done < "$NORM/order.txt"
aapt package -f --auto-add-overlay -M "$MANIFEST" "${S[@]}" -I "$FRAMEWORK" \
  -J "$OUT/r-src" -m --output-text-symbols "$OUT/r-sym" -F "$OUT/resources.ap_"
if [ ${#NAV[@]} -gt 0 ]; then
  python3 - "$OUT/r-sym/R.txt" "$OUT/r-src/${PKG//.//}/R.java" "${NAV[@]}" <<'PY'
import re, sys
rtxt, rjava, names = sys.argv[1], sys.argv[2], sys.argv[3:]
ids = dict(re.findall(r'^int xml (\w+) (0x[0-9a-f]+)$', open(rtxt).read(), re.M))
open(rtxt, 'a').write(''.join(f'int navigation {n} {ids[n]}\n' for n in names))
src = open(rjava).read().rstrip()
cls = '  public static final class navigation {\n' + ''.join(f'    public static final int {n}={ids[n]};\n' for n in names) + '  }\n'
open(rjava, 'w').write(src[:-1] + cls + '}\n')
PY
fi
python3 "$HERE/gen_lib_r.py" "$OUT/r-sym/R.txt" "$OUT/r-src" "$NORM"/*/
mkdir -p "$OUT/test-config/com/android/tools"
cat > "$OUT/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
