#!/usr/bin/env python3
"""Developer tool: compile, and put every file that the compilers report an error in onto the
exclusion list, until the build passes. usage: autoexclude.py [MAX_ROUNDS]  (run from the top)"""
import os, re, subprocess, sys
rounds = int(sys.argv[1]) if len(sys.argv) > 1 else 10
stub = re.compile(r'^\[ERROR\] \S*/kaptStubs/compile/(\S+)/([^/\s]+)\.java:', re.M)
pat = re.compile(r'(?:^e: file://|^\[ERROR\] )\S*/(?:app/target/java-src|generated-sources/kapt/compile)/([^:\s]+\.(?:kt|java))')
for r in range(rounds):
    p = subprocess.run(['mvn', '-B', '-o', '-pl', 'app', 'package', '-DskipTests'], capture_output=True, text=True)
    open('target-build.log', 'w').write(p.stdout + p.stderr)
    out = p.stdout + p.stderr
    msgs = {}
    for line in out.splitlines():
        m = pat.search(line)
        if m: msgs.setdefault(m.group(1), []).append(line[m.end():])
    # a file whose only errors come from another file's duplicate declaration waits a round
    soft = re.compile(r'Conflicting declarations|Overload resolution ambiguity|Redeclaration|Cannot infer type')
    hard = {f for f, ms in msgs.items() if not all(soft.search(x) for x in ms)}
    bad = hard if hard else set(msgs)
    for d, cls in set(stub.findall(out)):   # kapt stubs: back to the Kotlin file that declares the class
        base = re.sub(r'Kt$', '', cls).replace('_', '.')
        cands = [f for f in (os.listdir('src/main/java/' + d) if os.path.isdir('src/main/java/' + d) else []) if os.path.isfile(f'src/main/java/{d}/{f}')
                 if f == base + '.kt' or re.search(r'\b(class|object|interface)\s+' + cls + r'\b', open(f'src/main/java/{d}/{f}', errors='ignore').read())]
        bad.update(f'{d}/{f}' for f in cands[:1])
    bad = sorted(bad)
    print(f'round {r}: exit {p.returncode}, {len(bad)} files with errors', flush=True)
    if p.returncode == 0 or not bad:
        break
    with open('build-exclude.txt', 'a') as f:
        for b in bad: f.write(b + '\n')
