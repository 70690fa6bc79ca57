"""Build step: rewrites the AAPT2-only forms in an AAR's res that Debian's aapt 1 rejects: format= on
an android: attr inside <declare-styleable>, an attr listed twice in one styleable, and @id/ references
to ids that a layout declares further down."""
import os, re, sys
def dedupe(m):
    seen, out = set(), []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr\s+name="([^"]*)"\s*/>', line)
        if a and a.group(1) in seen:
            continue
        if a:
            seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)
for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        if not f.endswith('.xml'):
            continue
        p = os.path.join(root, f)
        s = open(p, encoding='utf-8').read()
        if 'values' in root:
            t = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:)', r'<attr \1', s)
            t = re.sub(r'(<attr\s+name="android:[^"]*")\s+format="[^"]*"', r'\1', t)
            t = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, t, flags=re.S)
        else:
            t = re.sub(r'"@id/', '"@+id/', s)
        if t != s:
            open(p, 'w', encoding='utf-8').write(t)
