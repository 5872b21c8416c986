#!/usr/bin/env python3
"""Lay out the sources that the build compiles: a tree of links to every file under SRC that the
exclusion list does not name. A line of the list is a path under SRC (a file, or a folder ending in
'/'); '#' starts a comment. A developer's own work in progress can be compiled before it leaves the
list: the file named by $EXTRA_INCLUDES lists paths (same form) that are compiled all the same.
usage: select_sources.py EXCLUDE_LIST SRC OUT"""
import os, shutil, sys
lst, src, out = sys.argv[1:4]
src = os.path.realpath(src)
def read(path):
    return {l.split('#', 1)[0].strip() for l in open(path, encoding='utf-8')} - {''}
excl = read(lst)
extra = read(os.environ['EXTRA_INCLUDES']) if os.environ.get('EXTRA_INCLUDES') else set()
def listed(rel, names):
    parts = rel.split('/')
    return rel in names or any('/'.join(parts[:i]) + '/' in names for i in range(1, len(parts)))
def excluded(rel):
    return listed(rel, excl) and not listed(rel, extra)
if os.path.exists(out): shutil.rmtree(out)
n = skipped = 0
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src).replace(os.sep, '/')
        if excluded(rel):
            skipped += 1; continue
        dest = os.path.join(out, rel)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        os.symlink(os.path.join(src, rel), dest)
        n += 1
print(f'select_sources: {n} files compiled, {skipped} on the exclusion list', file=sys.stderr)
