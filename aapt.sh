# Called by the build in target/ with every AAR's path: unpacks each, puts its classes on the
# class path (target/classes), then makes R and resources.ap_ with Debian's aapt.
set -e
mkdir -p aar gen classes
res="" pkgs=com.meltanor.bzmh
for a in "$@"; do
  d=aar/$(basename "$a" .aar)
  mkdir -p "$d/res"
  (cd "$d" && jar xf "$a")
  if [ -f "$d/classes.jar" ]; then (cd classes && jar xf "../$d/classes.jar"); fi
  res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
  --extra-packages "$pkgs" -J gen -F resources.ap_
javac -nowarn -d classes $(find gen -name R.java)
