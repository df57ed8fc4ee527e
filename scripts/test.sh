#!/usr/bin/env bash
# Inicia o que os testes pedem, compila a biblioteca e executa todos os testes.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -f 001_br/pom.xml test
