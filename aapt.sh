# Makes R.java (target/gen) and the resource apk (target/app.apk) with Debian's aapt from
# src/main/res and the AndroidX aars, whose classes go to target/classes.
set -e
cd target
rm -rf aar-x && mkdir -p aar-x classes gen
S=() P=
for a in aar/*.aar; do
  d=aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  [ -d "$d/res" ] || continue
  # aapt 1 does not know the short <id name=...> tag
  find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  S+=(-S "$d/res")
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${S[@]}" \
  --extra-packages "${P#:}" -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.apk
