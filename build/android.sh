#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path, links the resources with aapt (R.java and the
# resource package that Robolectric loads) and relocates the Kotlin Android Extensions plugin so the
# unshaded compiler of kotlin-maven-plugin can load it. Run by Maven at generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; mkdir -p $t/aar $t/classes $t/test-classes $t/tmp $t/generated-sources/r
res=(-S src/main/res); pkgs=()
k=$t/tools
relocate() { java -cp $k/asm.jar:$k/asm-commons.jar:$k/asm-tree.jar build/Relocate.java "$@"; }
s=android/support; v=$s/v4/view
support="$s/annotation/=androidx/annotation/ $s/v4/content/=androidx/core/content/ $v/ViewPager=androidx/viewpager/widget/ViewPager
 $v/=androidx/core/view/ $s/v4/widget/=androidx/core/widget/ $s/v7/widget/=androidx/recyclerview/widget/ $s/v4/app/=androidx/fragment/app/
 $s/design/widget/AppBarLayout=com/google/android/material/appbar/AppBarLayout $s/design/widget/=androidx/coordinatorlayout/widget/"
for scope in compile test; do
  for a in $t/aars/$scope/*.aar; do
    [ -e "$a" ] || continue
    d=$t/aar/$(basename "$a" .aar)
    out=$t/classes; [ $scope = test ] && out=$t/test-classes
    if [ ! -d "$d" ]; then
      unzip -qo "$a" -d "$d"
      # The SmartRefreshLayout AARs are built against the support library: move them to AndroidX.
      case "$d" in *refresh-*) relocate "$d"/classes.jar "$d"/jetified.jar $support && mv "$d"/jetified.jar "$d"/classes.jar;; esac
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d $out -x 'META-INF/*'; done
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
          -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      fi
    fi
    if [ $scope = compile ] && [ -d "$d/res" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "$extra" -F $t/app.ap_
[ -e $k/kae.jar ] || relocate $k/kotlin-android-extensions.jar $k/kae.jar org/jetbrains/kotlin/com/intellij/=com/intellij/
