"""Build step: writes a tiny 'android' resource package with each public attr that android-all's
android.R$attr has and Debian's framework-res (API 29) lacks, under its real id."""
import os, re, subprocess, sys
jar, fw, out = sys.argv[1:4]
javap = subprocess.run(['javap', '-constants', '-cp', jar, 'android.R$attr'], capture_output=True, text=True).stdout
have = set(re.findall(r'attr/(\w+)', subprocess.run(['aapt', 'dump', 'resources', fw], capture_output=True, text=True).stdout))
attrs = [(n, int(v)) for n, v in re.findall(r'public static final int (\w+) = (-?\d+);', javap) if n not in have]
os.makedirs(out + '/res/values', exist_ok=True)
open(out + '/AndroidManifest.xml', 'w').write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
with open(out + '/res/values/public.xml', 'w') as f:
    f.write('<resources>\n')
    for n, v in sorted(attrs, key=lambda a: a[1]):
        f.write('  <attr name="%s"/>\n  <public type="attr" name="%s" id="0x%08x"/>\n' % (n, n, v & 0xffffffff))
    f.write('</resources>\n')
