#!/usr/bin/env python3
"""Dev helper (not part of the build): recompute tools/excluded.txt.
usage: python3 tools/excluded.py [--reset] [max_rounds]
--reset first drops every line but the .N pieces' (so that files left out only because of others come back in);
then it runs `mvn -o test-compile` and lists every file the compilers report an error in, with the first error as the
reason (a hand-written reason of an earlier line is kept), until the build passes. kotlinc reports a file's own errors
even while other files fail; javac's come once kotlinc passes, so a cycle of files comes in only all together."""
import os, re, subprocess, sys
repo = subprocess.run(['git', 'rev-parse', '--show-toplevel'], capture_output=True, text=True).stdout.strip()
ex, src = os.path.join(repo, 'tools/excluded.txt'), os.path.join(repo, 'src/main/java')
args = [a for a in sys.argv[1:] if a != '--reset']; rounds = int(args[0]) if args else 30
AUTO = re.compile(r"(piece:|Unresolved|cannot find symbol|package .* does not exist|Inapplicable|Class .* is not abstract|"
                  r"No parameter|This .*API is experimental|Platform declaration|Argument type mismatch|None of the following|"
                  r"Return type mismatch|Type mismatch|java\.lang|Too many arguments|No value passed|Cannot access|incompatible types|"
                  r"method .* in|constructor .* in|Conflicting|Redeclaration|Overload resolution|Only safe)")
PAT = [re.compile(r'^(?:e: |\[ERROR\] )(?:file://)?' + re.escape(repo) + r'/target/(?:app|test)-src/(\S+?\.(?:kt|java))(?::\[\d+,\d+\]|:\d+:\d+) (.*)$'),
       re.compile(r'^\[ERROR\] .*Somewhere in file ' + re.escape(repo) + r'/target/(?:app|test)-src/(\S+?\.(?:kt|java)): (.*)$')]
lines = open(ex).read().splitlines(True)
old = {l.split()[0]: l.split(None, 1)[1].strip() for l in lines if l.strip() and not l.startswith('#') and len(l.split()) > 1}
if '--reset' in sys.argv:
    lines = [l for l in lines if l.startswith('#') or 'piece:' in l]
    open(ex, 'w').writelines(lines)
for r in range(rounds):
    out = subprocess.run(['mvn', '-B', '-o', 'test-compile'], cwd=repo, capture_output=True, text=True)
    errs = {}
    for line in (out.stdout + out.stderr).splitlines():
        for p in PAT:
            m = p.match(line)
            if m: errs.setdefault(m.group(1), m.group(2)[:140]); break
    listed = {l.split()[0] for l in open(ex) if l.strip() and not l.startswith('#')}
    new = sorted(f for f in errs if f not in listed)
    print('round', r, 'rc', out.returncode, 'files newly listed', len(new), flush=True)
    if out.returncode == 0: break
    if not new: print((out.stdout + out.stderr)[-3000:]); sys.exit(1)
    with open(ex, 'a') as f:
        for fn in new:
            why = old.get(fn) if old.get(fn) and not AUTO.match(old[fn]) else errs[fn]
            f.write('%s  %s\n' % (fn, why))
