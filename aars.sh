# Run by Maven at process-sources: puts each AAR's classes, and the R class that an Android build
# makes from its R.txt, into target/classes, since Maven puts no .aar on a classpath.
set -e
cd target
mkdir -p classes aar
for a in aars/*.aar; do
  d=aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d classes
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  [ -s "$d/R.txt" ] && mkdir -p "r/$p" && echo "$p $d/R.txt"
done | awk '
# One id a type and name, the same in every package, as in a merged app.
function id(k) { if (!(k in I)) I[k] = sprintf("0x%x", 2130706432 + ++n); return I[k] }
{
  split("", B)
  while ((getline l < $2) > 0) {
    split(l, w, " ")
    v = w[1] == "int[]" ? substr(l, index(l, "{")) : w[2] == "styleable" ? w[4] : id(w[2] " " w[3])
    B[w[2]] = B[w[2]] "public static final " w[1] " " w[3] " = " v ";\n"
  }
  f = "r/" $1 "/R.java"
  print "package " $1 ";\npublic final class R {" > f
  for (t in B) print "public static final class " t " {\n" B[t] "}" > f
  print "}" > f
  close(f)
}'
javac -nowarn -d classes r/*/R.java
